/*
 * Serializable country record whose provinceList nests ProvinceEntity objects, which in turn nest
 * CityEntity objects.
 */
package com.dh.journey.model;

import java.io.Serializable;
import java.util.List;

public class CountryEntity implements Serializable {

    /** countryCode */
    public String countryCode;
    /** countryName */
    public String countryName;
    /** sortLetters */
    public String sortLetters;
    /** flag */
    public boolean flag;

    /** provinceList */
    public List<ProvinceEntity> provinceList;


}
