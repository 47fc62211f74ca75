package com.soltenix.cfdweather.function.weather.sitelive.entity;

/**
 * 站点实况天气
 */
public class SKTQEntity {
}
