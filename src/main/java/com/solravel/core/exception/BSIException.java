package com.solravel.core.exception;

/**
 * Thrown when the database refuses a save, update or remove.
 */
public class BSIException extends Exception {

	private static final long serialVersionUID = 1L;

	public BSIException(String message, Throwable cause) {
		super(message, cause);
	}
}
