package com.soltenix.cfdweather.function.weather.serviceproduct.entity;

public class ServiceMain {

    //服务产品类型
    private String pt_id;
    private String pt_desc;
    private String pt_name;
    private String pdTem_name;
    private String addr;
    private String count;//未读消息

    public String getPt_id() {
        return pt_id;
    }

    public void setPt_id(String pt_id) {
        this.pt_id = pt_id;
    }

    public String getPt_desc() {
        return pt_desc;
    }

    public void setPt_desc(String pt_desc) {
        this.pt_desc = pt_desc;
    }

    public String getPt_name() {
        return pt_name;
    }

    public void setPt_name(String pt_name) {
        this.pt_name = pt_name;
    }

    public String getPdTem_name() {
        return pdTem_name;
    }

    public void setPdTem_name(String pdTem_name) {
        this.pdTem_name = pdTem_name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
