// Stand-in for the Facebook SDK (com.facebook): the raw reply of a graph request (nothing beyond the JSON it carries).
package com.facebook;

public class GraphResponse {
}
