-- The prepared database that DBAccess.prepareDB copies from the assets on the first start.
-- The build makes assets/PixPuzzle.db from this file with sqlite3.
-- user_version matches DBHelper's version, so a later start keeps the player's saves.
PRAGMA user_version = 1;

CREATE TABLE tblCategory (
    CategoryId   INTEGER PRIMARY KEY,
    CategoryName TEXT NOT NULL
);

-- LevelEffect: emboss, diffuse, timelimit, timeandmoveslimit, or none for a plain level.
-- TimeLimit is in seconds.
CREATE TABLE tblCategoryLevel (
    CategoryLevelId INTEGER PRIMARY KEY,
    CategoryId      INTEGER NOT NULL REFERENCES tblCategory(CategoryId),
    LevelName       TEXT NOT NULL,
    LevelValue      INTEGER NOT NULL,
    ImageFileName   TEXT NOT NULL,
    ShowThumbnail   INTEGER NOT NULL,
    LevelSize       INTEGER NOT NULL,
    TimeLimit       INTEGER NOT NULL,
    LevelEffect     TEXT NOT NULL,
    MovesLimit      INTEGER NOT NULL
);

CREATE TABLE tblSaveGameState (
    SaveGameStateId INTEGER PRIMARY KEY AUTOINCREMENT,
    CategoryLevelId INTEGER NOT NULL,
    TimeSpentInSec  REAL NOT NULL,
    SavedDate       INTEGER NOT NULL,
    TotalMoves      INTEGER NOT NULL
);

CREATE TABLE tblStateDetail (
    SaveGameStateId  INTEGER NOT NULL,
    OriginalPosition INTEGER NOT NULL,
    CurrentPosition  INTEGER NOT NULL
);

INSERT INTO tblCategory VALUES (1, 'cat'), (2, 'bird'), (3, 'car'), (4, 'bike');

INSERT INTO tblCategoryLevel VALUES
 ( 1, 1, 'Cat 1',  1, 'cat1.png',  1, 3,   0, 'none',              0),
 ( 2, 1, 'Cat 2',  2, 'cat2.png',  1, 3,   0, 'emboss',            0),
 ( 3, 1, 'Cat 3',  3, 'cat3.png',  1, 4, 900, 'timelimit',         0),
 ( 4, 1, 'Cat 4',  4, 'cat4.png',  0, 4,   0, 'diffuse',           0),
 ( 5, 1, 'Cat 5',  5, 'cat5.png',  0, 4, 900, 'timeandmoveslimit', 500),
 ( 6, 2, 'Bird 1', 1, 'bird1.jpg', 0, 3,   0, 'emboss',            0),
 ( 7, 2, 'Bird 2', 2, 'bird2.jpg', 1, 3, 300, 'timelimit',         0),
 ( 8, 2, 'Bird 3', 3, 'bird3.jpg', 0, 4,   0, 'none',              0),
 ( 9, 2, 'Bird 4', 4, 'bird4.jpg', 1, 4, 900, 'timeandmoveslimit', 500),
 (10, 2, 'Bird 5', 5, 'bird5.jpg', 0, 4,   0, 'diffuse',           0),
 (11, 3, 'Car 1',  1, 'car1.jpg',  1, 3, 300, 'timelimit',         0),
 (12, 3, 'Car 2',  2, 'car2.jpg',  1, 3,   0, 'diffuse',           0),
 (13, 3, 'Car 3',  3, 'car3.jpg',  1, 4, 900, 'timeandmoveslimit', 500),
 (14, 3, 'Car 4',  4, 'car4.jpg',  0, 4,   0, 'none',              0),
 (15, 3, 'Car 5',  5, 'car5.jpg',  0, 4,   0, 'emboss',            0),
 (16, 4, 'Bike 1', 1, 'bike1.jpg', 1, 3, 300, 'timeandmoveslimit', 200),
 (17, 4, 'Bike 2', 2, 'bike2.jpg', 1, 3,   0, 'none',              0),
 (18, 4, 'Bike 3', 3, 'bike3.jpg', 0, 4,   0, 'emboss',            0),
 (19, 4, 'Bike 4', 4, 'bike4.jpg', 1, 4, 900, 'timelimit',         0),
 (20, 4, 'Bike 5', 5, 'bike5.jpg', 0, 4,   0, 'diffuse',           0);
