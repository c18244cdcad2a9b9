/*
 * Holds one address-book entry and passes it across a Parcel through JsonParcelable, so Gson
 * writes every field into one JSON string and reads it back. Every field has a getter and none has
 * a setter, so values arrive only by parsing.
 */
package com.evratix.thinksnsplus.data.beans;

/**
 * A shipping address of the user's address book.
 */
public class ShopAddress extends JsonParcelable {
    /**
     * Built for this class, so unparcelling yields a ShopAddress. The field names below are the
     * JSON keys Gson uses, so renaming a field changes what is read and written.
     */
    public static final Creator<ShopAddress> CREATOR = creator(ShopAddress.class);
    private int id;
    /**
     * An int flag as it appears in the JSON, not a boolean. Nothing here says which number marks
     * the default address.
     */
    private int is_default;
    private String first_name;
    private String last_name;
    private String phone_number;
    private String email;
    private String street_address;
    private String street_address_add;
    private String city;
    private String state;
    private String zip_code;
    private String country;

    public int getId() {
        return id;
    }

    public int getIs_default() {
        return is_default;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getEmail() {
        return email;
    }

    public String getStreet_address() {
        return street_address;
    }

    public String getStreet_address_add() {
        return street_address_add;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip_code() {
        return zip_code;
    }

    public String getCountry() {
        return country;
    }
}
