package com.zaltatec.cloud.village.model.redpacket;

/**
 * @Description: 答题   正确
 */

public class AnswerCorrectEvent {
}
