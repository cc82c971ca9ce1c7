/*
 * Groups every filter option list: entries, rent ranges, house types, room counts, areas, subway
 * lines and others. Areas and subway lines each nest SubList points.
 */
package com.obtador.zf.entity;

import java.util.ArrayList;

public class ShaiXuan {
	/**
	 * Each list starts empty, so a getter returns null only if a setter was passed null.
	 */
	private ArrayList<Entry> entry = new ArrayList<Entry>();
	private ArrayList<Rent> rent = new ArrayList<Rent>();
	private ArrayList<Htype> htype = new ArrayList<Htype>();
	private ArrayList<RoomCount> roomcount = new ArrayList<RoomCount>();
	private ArrayList<Area> area = new ArrayList<Area>();
	private ArrayList<Subway> subway = new ArrayList<Subway>();
	private ArrayList<Others> others = new ArrayList<Others>();

	/**
	 * Getters hand out the live list and setters swap the reference, so a change made through
	 * either is seen by every holder of this object.
	 */
	public ArrayList<Entry> getEntry() {
		return entry;
	}

	public void setEntry(ArrayList<Entry> entry) {
		this.entry = entry;
	}

	public ArrayList<Rent> getRent() {
		return rent;
	}

	public void setRent(ArrayList<Rent> rent) {
		this.rent = rent;
	}

	public ArrayList<Htype> getHtype() {
		return htype;
	}

	public void setHtype(ArrayList<Htype> htype) {
		this.htype = htype;
	}

	public ArrayList<RoomCount> getRoomcount() {
		return roomcount;
	}

	public void setRoomcount(ArrayList<RoomCount> roomcount) {
		this.roomcount = roomcount;
	}

	public ArrayList<Area> getArea() {
		return area;
	}

	public void setArea(ArrayList<Area> area) {
		this.area = area;
	}

	public ArrayList<Subway> getSubway() {
		return subway;
	}

	public void setSubway(ArrayList<Subway> subway) {
		this.subway = subway;
	}

	public ArrayList<Others> getOthers() {
		return others;
	}

	public void setOthers(ArrayList<Others> others) {
		this.others = others;
	}
}
