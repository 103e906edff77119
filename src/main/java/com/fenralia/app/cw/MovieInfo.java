/*
 * Plain holder for movie metadata. CwRecommendItem.getMovieInfo builds it when fastjson maps the
 * movie object of appCustomParams onto it. Every field is a String with a public getter and
 * setter. A MovieInfo created by the parse fallback has all fields null.
 */
package com.fenralia.app.cw;

public class MovieInfo {

    public String country;
    public String wordNumber;
    public String levelLogo;
    public String verticalLogo;
    public String languages;
    public String recommendclass;
    public String year;
    /**
     * Movie runtime as given in the JSON; CwRecommendItem.getDuration does not read it and takes
     * its value from hkkpprogramDto instead.
     */
    public String runtime;
    /**
     * The setter needs no this prefix because its parameter, appCustomParams, differs from this
     * field only in case.
     */
    public String AppCustomParams;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getWordNumber() {
        return wordNumber;
    }

    public void setWordNumber(String wordNumber) {
        this.wordNumber = wordNumber;
    }

    public String getVerticalLogo() {
        return verticalLogo;
    }

    public void setVerticalLogo(String verticalLogo) {
        this.verticalLogo = verticalLogo;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getRecommendclass() {
        return recommendclass;
    }

    public void setRecommendclass(String recommendclass) {
        this.recommendclass = recommendclass;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getAppCustomParams() {
        return AppCustomParams;
    }

    public void setAppCustomParams(String appCustomParams) {
        AppCustomParams = appCustomParams;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getLevelLogo() {
        return levelLogo;
    }

    public void setLevelLogo(String levelLogo) {
        this.levelLogo = levelLogo;
    }
}
