/*
 * Gson model for the featured feed response. The "news" array maps to NewsStory objects, and the
 * "mostread" object maps to a nested holder of a date and linked articles. A field stays null when
 * the JSON omits its key, so callers must check both lists and mostRead before use.
 */
package com.oz.world.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlobalNewsResponse {

    @SerializedName("news")
    private List<NewsStory> newsStories;

    @SerializedName("mostread")
    private MostReadArticles mostRead;

    // Getter ve Setter Metotları
    public MostReadArticles getMostRead() {
        return mostRead;
    }

    public List<NewsStory> getNewsStories() {
        return newsStories;
    }

    public void setMostRead(MostReadArticles mostRead) {
        this.mostRead = mostRead;
    }

    public void setNewsStories(List<NewsStory> newsStories) {
        this.newsStories = newsStories;
    }

    // İç içe geçmiş MostReadArticles sınıfı
    public static class MostReadArticles {

        /**
         * Kept as the raw JSON string; no date parsing is done here.
         */
        @SerializedName("date")
        private String date;

        @SerializedName("articles")
        private List<NewsArticleLink> articles;

        // Getter ve Setter Metotları
        public List<NewsArticleLink> getArticles() {
            return articles;
        }

        public String getDate() {
            return date;
        }

        public void setArticles(List<NewsArticleLink> articles) {
            this.articles = articles;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
