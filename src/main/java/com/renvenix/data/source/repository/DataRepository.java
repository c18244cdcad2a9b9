package com.renvenix.data.source.repository;

/**
 * The diagnosis data repository the check page is handed.
 */
public class DataRepository {
}
