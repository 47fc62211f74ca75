package com.soltenix.cfdweather.function.weather.livedata.entity;

import java.util.List;

public class ShiKuang_YuzhiAndXinxi {

    private List<Home_ShiKuangVO> home_ShiKuangVOs;
    private YuZhi_Entity yuZhi_Entity;

    public List<Home_ShiKuangVO> getHome_ShiKuangVOs() {
        return home_ShiKuangVOs;
    }

    public void setHome_ShiKuangVOs(List<Home_ShiKuangVO> home_ShiKuangVOs) {
        this.home_ShiKuangVOs = home_ShiKuangVOs;
    }

    public YuZhi_Entity getYuZhi_Entity() {
        return yuZhi_Entity;
    }

    public void setYuZhi_Entity(YuZhi_Entity yuZhi_Entity) {
        this.yuZhi_Entity = yuZhi_Entity;
    }

}
