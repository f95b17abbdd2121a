package com.zaltatec.cloud.village.model.redpacket;

/**
 * @Description: 答题  错误
 */

public class AnswerErrorEvent {
}
