package com.quasarix.otoreport.library;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// The rows a database query found, each a map of column name to value.
public class QueryResult {

    private final List<HashMap<String, String>> rows;

    public QueryResult() {
        this(new ArrayList<HashMap<String, String>>());
    }

    public QueryResult(List<HashMap<String, String>> rows) {
        this.rows = rows == null ? new ArrayList<HashMap<String, String>>() : rows;
    }

    public List<HashMap<String, String>> getRows() {
        return rows;
    }
}
