package com.TaldeTix.WebAPI;

import java.io.Serializable;

/**
 * One record of the original API. Serializable, because lists of it travel in Bundles.
 */
public class DataContainer implements Serializable {
	public String email, fname, lname, phone, address, city, state, zip, acqdate, source, type;
}
