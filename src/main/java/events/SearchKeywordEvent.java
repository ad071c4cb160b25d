/*
 * Carries one keyword string, set at construction and handed on exactly as given.
 */
package events;

/**
 * Asks the open search page to search again with a new keyword.
 */
public class SearchKeywordEvent {
    private String keyword;

    public SearchKeywordEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
