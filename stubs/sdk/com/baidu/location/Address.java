package com.baidu.location;

/** Stand-in for Baidu's address of a location. */
public class Address {
    public String address;
}
