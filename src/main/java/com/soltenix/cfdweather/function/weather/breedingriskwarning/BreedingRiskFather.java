/*
 * Pairs a group name with its dataTime and picUrl entries, one per key of the reply as
 * BreedingImgJson.getInfo builds them; the type field is read and written through getName and
 * setName.
 */
package com.soltenix.cfdweather.function.weather.breedingriskwarning;

import java.util.List;

public class BreedingRiskFather {
    private String type;
    private List<BreedingRiskChildEntry>  list;
    /**
     * Keeps the caller's list itself, so later changes to it show through getList.
     */
    public BreedingRiskFather(String type,List<BreedingRiskChildEntry> list){
        this.type=type;
        this.list=list;
    }
    public String getName() {
        return type;
    }

    public void setName(String type) {
        this.type = type;
    }

    public List<BreedingRiskChildEntry> getList() {
        return list;
    }

    public void setList(List<BreedingRiskChildEntry> list) {
        this.list = list;
    }
}
