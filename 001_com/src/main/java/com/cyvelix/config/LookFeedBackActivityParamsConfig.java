package com.cyvelix.config;

/**
 * 查看反馈列表自定义参数
 */
public class LookFeedBackActivityParamsConfig {
}
