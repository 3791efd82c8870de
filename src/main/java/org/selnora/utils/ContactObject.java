package org.selnora.utils;

/**
 * Box2D user data of a body: its slot index in the LevelGenerator pools and its Const.BODY_* type.
 */
public class ContactObject {

	private final int mID;
	private final String mType;

	public ContactObject(int _id, String _type) {
		mID = _id;
		mType = _type;
	}

	public int getID() {
		return mID;
	}

	public String getType() {
		return mType;
	}
}
