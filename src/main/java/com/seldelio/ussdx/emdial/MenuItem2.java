/*
 * Title and subtitle pair for a phone book row with no setters. Instances sort by title using
 * String's case-sensitive order, and comparing to any other type throws ClassCastException.
 */
package com.seldelio.ussdx.emdial;

public final class MenuItem2 implements Comparable
{
    private String title;

    private String subtitle;

    public MenuItem2(String title, String subtitle)
    {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public final int compareTo(Object o)
    {
        return title.compareTo(((MenuItem2) o).title);
    }
}
