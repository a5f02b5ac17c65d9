package com.mirage.platform.entity;

public class NullResult {
}
