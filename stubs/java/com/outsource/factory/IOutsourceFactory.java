// Stand-in for the vendor's outsourced-module interface (com.outsource.factory), not in the
// repository or any registry. The app's list fragment implements it without using any member.
package com.outsource.factory;

public interface IOutsourceFactory {
}
