package com.oz.world.data.models;

import com.google.gson.annotations.SerializedName;

public class NewsArticleLink {

    @SerializedName("title")
    private String title;

    @SerializedName("normalizedtitle")
    private String normalizedTitle;

    @SerializedName("content_urls")
    private ContentUrls contentUrls;

    @SerializedName("thumbnail")
    private ImageInfo thumbnail;

    @SerializedName("originalimage")
    private ImageInfo originalImage;

    @SerializedName("description")
    private String description;

    @SerializedName("extract")
    private String extract;

    @SerializedName("lang")
    private String language;

    /**
     * URL geçerliliğini kontrol eden yardımcı metot
     */
    private boolean isValidUrl(String url) {
        if (url == null || url.trim().isEmpty()) return false;
        
        String trimmedUrl = url.trim();
        return trimmedUrl.startsWith("http://") || trimmedUrl.startsWith("https://");
    }

    public ContentUrls getContentUrls() {
        return contentUrls;
    }

    public String getDescription() {
        return description;
    }

    public String getExtract() {
        return extract;
    }

    public String getImageUrl() {
        // Önce thumbnail'ı kontrol et
        if (thumbnail != null && isValidUrl(thumbnail.getSource())) {
            return thumbnail.getSource();
        }
        
        // Alternatif olarak originalimage'ı kontrol et
        if (originalImage != null && isValidUrl(originalImage.getSource())) {
            return originalImage.getSource();
        }
        
        // Reached when neither image record exists or neither source starts with an http or https
        // scheme.
        return null;
    }

    public String getLanguage() {
        return language;
    }

    public String getNormalizedTitle() {
        return normalizedTitle;
    }

    public ImageInfo getOriginalImage() {
        return originalImage;
    }

    public ImageInfo getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        // Either level of the chain may be absent in the JSON, so both are checked before page is
        // read.
        if (contentUrls != null && contentUrls.getDesktop() != null) {
            String url = contentUrls.getDesktop().getPage();
            // Returns the stored string as it is, not trimmed; a relative or scheme-less value
            // gives null.
            return isValidUrl(url) ? url : null;
        }
        return null;
    }

    public void setContentUrls(ContentUrls contentUrls) {
        this.contentUrls = contentUrls;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtract(String extract) {
        this.extract = extract;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNormalizedTitle(String normalizedTitle) {
        this.normalizedTitle = normalizedTitle;
    }

    public void setOriginalImage(ImageInfo originalImage) {
        this.originalImage = originalImage;
    }

    public void setThumbnail(ImageInfo thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // İç içe geçmiş sınıflar
    public static class DesktopUrl {

        @SerializedName("page")
        private String page;

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }
    }

    public static class ContentUrls {

        @SerializedName("desktop")
        private DesktopUrl desktop;

        public DesktopUrl getDesktop() {
            return desktop;
        }

        public void setDesktop(DesktopUrl desktop) {
            this.desktop = desktop;
        }
    }

    /**
     * Width and height are ints, so a missing key leaves them at 0 rather than null.
     */
    public static class ImageInfo {

        @SerializedName("source")
        private String source;

        @SerializedName("width")
        private int width;

        @SerializedName("height")
        private int height;

        public int getHeight() {
            return height;
        }

        public String getSource() {
            return source;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
