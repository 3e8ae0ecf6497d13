package com.TaldeTix.utill;

public class Utility {
    /** 0 until SubItemInsideDataAdapter has shown the neighbours' address heading. */
    public static int callFirstTimeOnly = 0;
}
