/*
 * Search categories; each name is stored as search_history's search_type.
 */
package com.renretec.manicure.storage;

public enum SearchType { post,store, user, domanicure, grouppurchase, beauty_post, inhome_store}
