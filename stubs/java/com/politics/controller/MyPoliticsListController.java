// Stand-in for the politics (问政) module (com.politics), which is neither in the repository nor in
// any registry: the controller the app hands to the list of the user's own questions.
package com.politics.controller;

public class MyPoliticsListController {
}
