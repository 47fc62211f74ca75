/*
 * Pairs the main screen's view contract, which builds fragments and sets which navigation item is
 * shown selected, with a presenter contract adding nothing to BasePresenter.
 */
package com.soltenix.cfdweather.function.mainbody.constraint;

import com.soltenix.cfdweather.function.mainbody.view.BasePresenter;
import com.soltenix.cfdweather.function.mainbody.view.BaseView;

/**
 * 主界面约束类
 */
public interface IMainConstraint {
    
    /**
     * 视图接口
     */
    interface IView extends BaseView{
        //初始化Fragment
        void initFragment();
        //设置某一个导航默认
        void setNavSelectionByPosition(int position);
        //设置所有导航正常
        void setAllNavNormal();
    }
    interface IPresenter extends BasePresenter{}
}
