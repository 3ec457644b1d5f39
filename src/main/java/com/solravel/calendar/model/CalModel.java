/*
 * A persistent calendar event that holds only its start date.
 */
package com.solravel.calendar.model;

import com.solravel.core.model.PersistentEntityImpl;

import java.util.Date;

/**
 * A calendar event.
 */
public class CalModel extends PersistentEntityImpl {

	private Date startDate;
}
