/*
 * Serializable province record sitting between a country and its cities, holding a list of
 * CityEntity objects.
 */
package com.dh.journey.model;

import java.io.Serializable;
import java.util.List;

public class ProvinceEntity implements Serializable {

    /** provinceName */
    public String provinceName;
    /** provinceCode */
    public String provinceCode;
    /** sortLetters */
    public String sortLetters;
    /** flag */
    public boolean flag;
    /** cityList */
    public List<CityEntity> cityList;


}
