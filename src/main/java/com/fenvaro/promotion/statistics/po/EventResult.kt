package com.fenvaro.promotion.statistics.po

/**
 * The statistics server's answer: its head carries the result code, 200 when taken.
 */
class EventResult(val head: Head) {
    class Head(val code: Int)
}
