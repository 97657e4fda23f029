// Stand-in for the ad network SDK's ad request: holds what the project's code sets.
package com.bridetra.alone.ssp.entity;

public class ViewEntity {
	private int type;
	private int direction;
	private int seatId;
	private int position;

	public void setType(int type) {
		this.type = type;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setSeatId(int seatId) {
		this.seatId = seatId;
	}

	public int getSeatId() {
		return seatId;
	}

	public void setPostion(int position) {
		this.position = position;
	}
}
