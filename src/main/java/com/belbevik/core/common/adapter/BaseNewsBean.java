package com.belbevik.core.common.adapter;

/**
 * Data type of the news request by url and of the comment post in NetServer. No caller reads a
 * member of it: the feed rows are parsed from the raw "infos" JSON by AnalyUtils instead.
 */
public class BaseNewsBean {
}
