package com.TaldeTix.model;

/**
 * One search of the original search screen.
 */
public class RecentModel {
	String name, state, time, date;

	public RecentModel(String name, String state, String time, String date) {
		this.name = name;
		this.state = state;
		this.time = time;
		this.date = date;
	}
}
