/*
 * Plain record of one level's settings: ids, names, image and thumbnail files, a level number, an
 * effect name, and time and move limits.
 */
package com.daldatec.pixpuzzlefree;

public class CategoryLevel {
    public int CategoryId;
    public int CategoryLevelId;
    public String CategoryName;
    public String LevelName;
    public int LevelValue;
    public String ThumbnailFileName;
    public String ImageFileName;
    public int ShowThumbnail;
    public int LevelSize;
    public int TimeLimit;
    public String LevelEffect;
    public int MovesLimit;
}
