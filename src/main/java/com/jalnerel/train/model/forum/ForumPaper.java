package com.jalnerel.train.model.forum;

/**
 * The paper object of a forum page (ForumHomeData, ForumDetailsData, SearchData). The app
 * reads none of its values.
 */
public class ForumPaper {
}
