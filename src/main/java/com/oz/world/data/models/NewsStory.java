package com.oz.world.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One news item: the story as HTML-bearing text plus the articles it links to, in response order.
 */
public class NewsStory {

    @SerializedName("story")
    private String storyText;

    @SerializedName("links")
    private List<NewsArticleLink> relatedArticles;

    /**
     * Temiz ve HTML etiketlerinden arındırılmış hikaye metnini döndürür.
     * Örnek: "<b>bold text</b>" -> "bold text"
     */
    public String getCleanStoryText() {
        // A missing story gives an empty string rather than null, so callers can display the
        // result directly.
        if (storyText == null) {
            return "";
        }
        // Removes every <...> span, then trims; entities such as &amp; are left as they are, and a
        // stray "<" with no closing ">" stays in the text.
        return storyText.replaceAll("<[^>]*>", "").trim();
    }

    /**
     * Bu haber hikayesi için ana makalenin web adresini döndürür.
     */
    public String getMainArticleUrl() {
        // Only the first link is consulted; if that one has no valid web URL the result is null
        // even when later links have one.
        if (relatedArticles != null && !relatedArticles.isEmpty()) {
            // Listenin ilk elemanını ana makale olarak kabul ediyoruz.
            return relatedArticles.get(0).getWebUrl();
        }
        return null;
    }

    /**
     * Bu haber hikayesi için uygun bir ana resim URL'sini döndürür.
     * İlgili makalelerde bulunan ilk resmi kullanır.
     */
    public String getMainImageUrl() {
        // Unlike getMainArticleUrl, this scans every link in order and returns the first usable
        // image, or null when none has one.
        if (relatedArticles != null && !relatedArticles.isEmpty()) {
            // Listedeki tüm makalelerde resim ara
            for (NewsArticleLink article : relatedArticles) {
                String imageUrl = article.getImageUrl();
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    return imageUrl;
                }
            }
        }
        return null;
    }

    public List<NewsArticleLink> getRelatedArticles() {
        return relatedArticles;
    }

    public String getStoryText() {
        return storyText;
    }

    public void setRelatedArticles(List<NewsArticleLink> relatedArticles) {
        this.relatedArticles = relatedArticles;
    }

    public void setStoryText(String storyText) {
        this.storyText = storyText;
    }
}
