/*
 * A plain data holder for one weather record: the day, an int id, a temperature, two separate time
 * strings (time and times), a weather text with a related URL, two further readings (maxWd and
 * minWd) and a wind speed. Each field has a getter and setter pair that stores or returns the
 * value as given, with no checks or conversion. Every field except id is a String, so the text is
 * kept exactly as received. An unset String field reads as null and an unset id reads as 0.
 */
package com.soltenix.cfdweather.function.home.entity;

public class HomeVO {
    private String day;
    private int id;
    private String temp;
    private String time;
    private String times;
    private String weather;
    private String weatherUrl;
    private String maxWd;
    private String minWd;
    private String windSpeed;

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getMaxWd() {
        return maxWd;
    }

    public void setMaxWd(String maxWd) {
        this.maxWd = maxWd;
    }

    public String getMinWd() {
        return minWd;
    }

    public void setMinWd(String minWd) {
        this.minWd = minWd;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeather() {
        return weather;
    }

    public String getWeatherUrl() {
        return weatherUrl;
    }

    public void setWeatherUrl(String weatherUrl) {
        this.weatherUrl = weatherUrl;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getTemp() {
        return temp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }
}
