package com.soltenix.cfdweather.function.farm.supply.service;

import com.soltenix.cfdweather.function.mainbody.view.BaseService;

/**
 * 返回结果解析，同BaseService
 */
public class Supplyservice extends BaseService {
}
