/*
 * Plain record of public fields describing one category, with no behaviour.
 */
package com.daldatec.pixpuzzlefree;

public class Category {
    public int CategoryId;
    public String CategoryName;
    public int AvailableLevels;
    public String CategoryIconFileName;
}
