/*
 * Maps an index, and separately an offset, from one position scheme to another.
 */
package com.renretec.manicure.ui.view;

public interface PositionMapper {

	/**
	 * 映射对应关系
	 */
	public int mapIndex(int index);
	
	/**
	 * 将映射forward/backward坐标
	 */
	public int mapOffset(int offset);
	
}
