package com.daldatec.games.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This interface is used to access all the applications
 * file elsewhere in the hierachy. This allows to add
 * more functionity to the class like compressing and
 * decompressing if needed.
 *  */
public interface FileIO {
    /**
     * Screens here hand the returned stream straight to BitmapFactory.decodeStream.
     */
    public InputStream readAsset(String fileName) throws IOException;

    /**
     * readFile and writeFile take a plain file name, separate from the asset lookup.
     */
    public InputStream readFile(String fileName) throws IOException;

    public OutputStream writeFile(String fileName) throws IOException;
}
