/*
 * Plain data holder for a reply with three top-level fields: the nested OBean under o, plus an int
 * e and a String s. OBean carries four image strings. There are only getters and setters with no
 * checks, so each field stays null or zero until its setter is called.
 */
package com.soltenix.cfdweather.function.mainbody.entity;

public class PictureEnt {

    /**
     * Stays null until setO is called, so callers chaining getO() into an OBean getter must check
     * it first.
     */
    private OBean o;
    private int e;
    private String s;

    public OBean getO() {
        return o;
    }

    public void setO(OBean o) {
        this.o = o;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    /**
     * Static nested, so it can be created without an enclosing PictureEnt instance.
     */
    public static class OBean {

        private String homePageImg;
        private String aboutMeImg;
        private String cultureWeatherServiceImg;
        private String myFarmImg;

        public String getHomePageImg() {
            return homePageImg;
        }

        public void setHomePageImg(String homePageImg) {
            this.homePageImg = homePageImg;
        }

        public String getAboutMeImg() {
            return aboutMeImg;
        }

        public void setAboutMeImg(String aboutMeImg) {
            this.aboutMeImg = aboutMeImg;
        }

        public String getCultureWeatherServiceImg() {
            return cultureWeatherServiceImg;
        }

        public void setCultureWeatherServiceImg(String cultureWeatherServiceImg) {
            this.cultureWeatherServiceImg = cultureWeatherServiceImg;
        }

        public String getMyFarmImg() {
            return myFarmImg;
        }

        public void setMyFarmImg(String myFarmImg) {
            this.myFarmImg = myFarmImg;
        }
    }
}
