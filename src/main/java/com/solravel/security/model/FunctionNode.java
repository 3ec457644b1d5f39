package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

/**
 * A function of the menu tree that a Permission belongs to.
 */
public class FunctionNode extends PersistentEntityImpl {
}
