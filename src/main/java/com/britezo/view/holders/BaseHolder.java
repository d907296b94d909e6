package com.britezo.view.holders;

/**
 * 聊天项的基类
 */
public class BaseHolder
{
    /**
     * 构造函数
     */
	public BaseHolder()
	{
	}
}
