/*
 * Holds one program record as plain data with no logic of its own. The private fields are reached
 * only through the paired get and set methods. isSlice, cmsId, duration, hitCount and type are
 * public fields that callers read and write directly, with no accessor. No field is validated or
 * converted, so each value is returned exactly as it was set.
 */
package com.fenralia.app.newsmodule.bean;

import java.util.List;

public class HkkpprogramBean {

    private String country;
    /**
     * licensingWindowStart, addTime, licensingWindowEnd and latestUpdatetime are all kept as
     * Strings, so no date format is parsed or enforced here.
     */
    private String licensingWindowStart;
    private String addTime;

    private String year;
    private String levelLogo;
    /**
     * The int fields episodeId, publishSatus, genre, id, latestUpdateNum and siteId default to 0,
     * so a field that was never set cannot be told apart from one set to 0.
     */
    private int episodeId;
    private int publishSatus;
    private String title;
    private String verticalLogo;
    private String providerAssetId;
    private String providerId;
    private int genre;
    private String posterboard;
    private int id;
    private int latestUpdateNum;
    private String languages;
    private String docType;
    private String summaryShort;
    private String licensingWindowEnd;
    private String bundleId;
    private String runtime;
    /**
     * detailJson is stored as raw text and is not parsed anywhere in this class.
     */
    private String detailJson;
    private String recommendclass;
    private String latestUpdatetime;
    private int siteId;
    /**
     * With the wildcard type, the setter accepts a list of any element type and the getter hands
     * back elements only as Object, so callers must cast them.
     */
    private List<?> firstVideoUrl;

    /**
     * isSlice defaults to false and the public String fields default to null until a caller
     * assigns them.
     */
    public boolean isSlice;

    public String cmsId;

    /**
     * duration and hitCount are Strings, so any arithmetic on them requires the caller to parse
     * them first.
     */
    public String duration;

    public String hitCount;

    public String type;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLicensingWindowStart() {
        return licensingWindowStart;
    }

    public void setLicensingWindowStart(String licensingWindowStart) {
        this.licensingWindowStart = licensingWindowStart;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getLevelLogo() {
        return levelLogo;
    }

    public void setLevelLogo(String levelLogo) {
        this.levelLogo = levelLogo;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public int getPublishSatus() {
        return publishSatus;
    }

    public void setPublishSatus(int publishSatus) {
        this.publishSatus = publishSatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVerticalLogo() {
        return verticalLogo;
    }

    public void setVerticalLogo(String verticalLogo) {
        this.verticalLogo = verticalLogo;
    }

    public String getProviderAssetId() {
        return providerAssetId;
    }

    public void setProviderAssetId(String providerAssetId) {
        this.providerAssetId = providerAssetId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public int getGenre() {
        return genre;
    }

    public void setGenre(int genre) {
        this.genre = genre;
    }

    public String getPosterboard() {
        return posterboard;
    }

    public void setPosterboard(String posterboard) {
        this.posterboard = posterboard;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLatestUpdateNum() {
        return latestUpdateNum;
    }

    public void setLatestUpdateNum(int latestUpdateNum) {
        this.latestUpdateNum = latestUpdateNum;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getSummaryShort() {
        return summaryShort;
    }

    public void setSummaryShort(String summaryShort) {
        this.summaryShort = summaryShort;
    }

    public String getLicensingWindowEnd() {
        return licensingWindowEnd;
    }

    public void setLicensingWindowEnd(String licensingWindowEnd) {
        this.licensingWindowEnd = licensingWindowEnd;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getDetailJson() {
        return detailJson;
    }

    public void setDetailJson(String detailJson) {
        this.detailJson = detailJson;
    }

    public String getRecommendclass() {
        return recommendclass;
    }

    public void setRecommendclass(String recommendclass) {
        this.recommendclass = recommendclass;
    }

    public String getLatestUpdatetime() {
        return latestUpdatetime;
    }

    public void setLatestUpdatetime(String latestUpdatetime) {
        this.latestUpdatetime = latestUpdatetime;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    /**
     * Returns the same list reference that the setter stored, so changes made to it through either
     * side are visible to both.
     */
    public List<?> getFirstVideoUrl() {
        return firstVideoUrl;
    }

    /**
     * Stores the list passed in, not a copy, and accepts null.
     */
    public void setFirstVideoUrl(List<?> firstVideoUrl) {
        this.firstVideoUrl = firstVideoUrl;
    }
}
