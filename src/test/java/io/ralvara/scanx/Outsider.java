package io.ralvara.scanx;

import io.ralvara.core.annotation.Component;

/** A sibling of io.ralvara.scan that scanning it must not admit. */
@Component
public class Outsider {
}
