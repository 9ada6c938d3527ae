/*
 * Plain serializable holder for a city's code and name.
 */
package com.dh.journey.model;

import java.io.Serializable;

public class CityEntity implements Serializable{

    /** cityCode */
    public String cityCode;
    /** cityName */
    public String cityName;
}
