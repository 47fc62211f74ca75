package com.soltenix.cfdweather.function.weather.conventionalforecast.entry;

/**
 * 区县下的乡镇站点列表，结构同Sheng
 */
public class Shi extends Sheng {
}
