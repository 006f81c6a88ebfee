/*
 * Holds one property record as twenty-one plain String fields, with a getter and setter pair for
 * each. The constructor fills twenty of them by position. id is not a constructor argument and
 * stays null until setId is called. Nothing is parsed, checked or defaulted: numbers, flags and
 * prices are stored exactly as given, null included.
 */
package com.elnevel.mengene.RecyclerView;

/**
 * A mutable holder; every setter replaces its field directly, so a shared instance changes for
 * every holder of the reference.
 */
public class ItemListBuy {

    /**
     * Never set by the constructor, so getId returns null until setId has been called.
     */
    private String id;
    /**
     * Kept as text like every other field; its accessors are named getStar and setStar rather than
     * after the field.
     */
    private String is_star;
    private String status;
    private String type_sale;
    private String type_work;
    private String type_build;
    private String name;
    private String number;
    private String meterage;
    private String rooms;
    private String days;
    /**
     * Reached through getMType and setMType, not accessors named after the field.
     */
    private String main_type;//table
    private String rahn;
    private String ejareh;
    private String price;
    private String elevator;
    private String parking;
    private String store;
    private String floor;
    private String num_floor;
    /**
     * Declared last and passed as the constructor's last argument, after num_floor.
     */
    private String description;

    //**  CONSTRUCTOR METHOD  ** (get data to method)
    public ItemListBuy(String inIs_star,String inStatus, String inType_sale, String inType_work, String inType_build,
                            String inName, String inNumber,
                            String inMeterage, String inRooms, String inDays, String MainType, String inRahn, String inEjareh, String inPrice,
                            String inElevator, String inParking, String inStore, String inFloor, String inNum_floor, String inDescription){

        // The constructor takes twenty String parameters that are all the same type, so arguments
        // passed in the wrong order compile without error and land in the wrong fields. The order
        // is star, status, the three types, name, number, meterage, rooms, days, main type, rahn,
        // ejareh, price, elevator, parking, store, floor, floor count, description.
        this.is_star = inIs_star;
        this.status = inStatus;
        this.type_sale = inType_sale;
        this.type_work = inType_work;
        this.type_build = inType_build;
        this.name = inName;
        this.number = inNumber;
        this.meterage = inMeterage;
        this.rooms = inRooms;
        this.days = inDays;
        this.main_type = MainType;
        this.rahn = inRahn;
        this.ejareh = inEjareh;
        this.price = inPrice;
        this.elevator = inElevator;
        this.parking = inParking;
        this.store = inStore;
        this.floor = inFloor;
        this.num_floor = inNum_floor;
        this.description = inDescription;

    }

    //**  SETTER AND GETTER  **(pass data to class)
    public String getId() {
        // Returns null for any instance built only through the constructor.
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored string as is; any meaning of its value is up to the code that reads it.
     */
    public String getStar() {
        return is_star;
    }

    public void setStar(String is_star) {
        this.is_star = is_star;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType_sale() {
        return type_sale;
    }

    public void setType_sale(String type_sale) {
        this.type_sale = type_sale;
    }

    public String getType_work() {
        return type_work;
    }

    public void setType_work(String type_work) {
        this.type_work = type_work;
    }

    public String getType_build() {
        return type_build;
    }

    public void setType_build(String type_build) {
        this.type_build = type_build;
    }

    /**
     * Accessor for main_type, the field the declaration comment marks as a table.
     */
    public String getMType() {
        return main_type;
    }

    public void setMType(String mType) {
        this.main_type = mType;
    }

    public String getRahn() {
        return rahn;
    }

    public void setRahn(String rahn) {
        this.rahn = rahn;
    }

    public String getEjareh() {
        return ejareh;
    }

    public void setEjareh(String ejareh) {
        this.ejareh = ejareh;
    }

    /**
     * Price, like rahn and ejareh, is text, so any arithmetic needs parsing by the caller.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String inPrice) {
        this.price = inPrice;
    }

    /**
     * The setter for elevator sits further down, after setRooms, not beside this getter.
     */
    public String getElevator() {
        return elevator;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public String getParking() { return parking; }

    public void setStore(String store) { this.store = store; }

    public String getStore() {
        return store;
    }

    public void setFloor(String floor) { this.floor = floor; }

    public String getFloor() { return floor; }

    public void setNum_floor(String num_floor) { this.num_floor = num_floor; }

    public String getNum_floor() { return num_floor; }

    public String getRooms() {
        return rooms;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public void setElevator(String elevator) {
        this.elevator = elevator;
    }

    public String getMeterage() {
        return meterage;
    }

    public void setMeterage(String meterage) {
        this.meterage = meterage;
    }

    /**
     * Returns days exactly as stored; no date or count conversion happens here.
     */
    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The last setter; none of the setters validate or trim their input.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
