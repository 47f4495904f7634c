// Stand-in for the Facebook SDK's GraphUser (com.facebook.model.GraphUser): the user /me answers with.
package com.facebook.model;

public interface GraphUser {
	String getId();

	String getFirstName();

	Object getProperty(String name);
}
