/*
 * Holds one listing entry as a plain mutable data object: twenty-one text fields, a constructor
 * that fills twenty of them, and a getter and setter for each field. Nothing is computed or
 * checked, so every value, including counts, areas and amounts, stays a String exactly as it was
 * passed in. Any parsing or comparison is left to the caller. Each setter replaces one field and
 * leaves all the others as they were.
 */
package com.elnevel.mengene.RecyclerView;

public class ItemListRahn {

    /**
     * This field is not among the constructor parameters, so it stays null until setId is called.
     */
    private String id;
    /**
     * This field is exposed through getStar and setStar rather than through accessors named after
     * it.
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
    /**
     * Kept as text like every other field. A caller that compares it as a number has to parse it
     * first, and Integer.parseInt throws on a non-numeric value.
     */
    private String days;
    /**
     * This field is exposed through getMType and setMType.
     */
    private String main_type;
    private String rahn;
    private String ejareh;
    private String price;
    private String elevator;
    private String parking;
    private String store;
    private String floor;
    private String num_floor;
    private String description;


    /**
     * The parameter order differs from the field order: is_star comes first and id is absent.
     * Every parameter is a String, so swapping two arguments still compiles; arguments must follow
     * this list exactly.
     */
    public ItemListRahn(String is_star, String status, String type_sale, String type_work, String type_build, String name, String number, String meterage, String rooms, String days, String main_type, String rahn, String ejareh, String price, String elevator, String parking, String store, String floor, String num_floor, String description) {
        this.is_star = is_star;
        this.status = status;
        this.type_sale = type_sale;
        this.type_work = type_work;
        this.type_build = type_build;
        this.name = name;
        this.number = number;
        this.meterage = meterage;
        this.rooms = rooms;
        this.days = days;
        this.main_type = main_type;
        this.rahn = rahn;
        this.ejareh = ejareh;
        this.price = price;
        this.elevator = elevator;
        this.parking = parking;
        this.store = store;
        this.floor = floor;
        this.num_floor = num_floor;
        this.description = description;
    }

    /**
     * For an object built by the constructor this returns null unless setId has already run.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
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

    public String getMType() {
        return main_type;
    }

    public void setMType(String main_type) {
        this.main_type = main_type;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getElevator() {
        return elevator;
    }

    /**
     * The accessor pairs are not grouped in field order; setElevator, for example, sits further
     * down, after setRooms.
     */
    public void setParking(String parking) {
        this.parking = parking;
    }
    public String getParking() {
        return parking;
    }

    public void setStore(String store) {
        this.store = store;
    }
    public String getStore() {
        return store;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }
    public String getFloor() {
        return floor;
    }

    public void setNum_floor(String num_floor) {
        this.num_floor = num_floor;
    }
    public String getNum_floor() {
        return num_floor;
    }

    public String getRooms() {
        return rooms;
    }
    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public void setElevator(String elevator){
        this.elevator = elevator;
    }

    public String getMeterage() {
        return meterage;
    }
    public void setMeterage(String meterage) {
        this.meterage = meterage;
    }

    public String getDays() {
        return days;
    }
    public void setDays(String days) {
        this.days = days;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
}
