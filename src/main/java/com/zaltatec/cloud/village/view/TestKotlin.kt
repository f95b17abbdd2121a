/*
 * Collects small Kotlin language samples: a class that prints its constructor argument, anonymous
 * objects passed as interface callbacks, an inner class that reaches its outer instance, and
 * overrides that pick a specific supertype with super<...>.
 */
package com.zaltatec.cloud.village.view

class TestKotlin(name: String) {
    init {
        print(name)
    }
    var fName = name
        set(value) {
            field = value
        }
    val bar = 1

    interface TestInterFace{
        fun test()
    }

    interface TestInterFaceOne {
        fun testOne()
    }
    class Test{
        var v = "成员属性"
        /**
         * Calls test before testOne, in that order.
         */
        fun setInterFace(test: TestInterFace,testOne:TestInterFaceOne){
            test.test()
            testOne.testOne()
        }
    }

    fun main(args: Array<String>) {

        //对象表达式  创建匿名内部类的实例

        Test().setInterFace(object : TestInterFace{
            override fun test() {
                println("对象表达式创建匿名内部类的实例")
            }
        },object : TestInterFaceOne{
            override fun testOne() {
                TODO("not implemented")
            }
        })

    }

    inner class Nested{
        /**
         * Because the class is inner, this@TestKotlin is the enclosing instance, and foo reads
         * that instance's current fName.
         */
        var o = this@TestKotlin
        fun foo():String{
            return o.fName
        }
    }

    open class Person{
        open fun study(){
            println("我毕业了")
        }
    }

    // 如果想调用特定的超类型，在尖括号中指定类型
    class Student:Person(){
        override fun study(){
            super<Person>.study()
            println("我在读大学")
        }
    }

    //接口中的方法
    open class A{
        open fun a(){
            print("a")
        }
        open fun f(){
            print("A")
        }
    }

    interface B{
        fun b(){
            print("b")
        }
        fun f(){
            print("B")
        }
    }

    // class C : A(), B ，A 和 B 中都有 f()，C 必须重写 f()
    class C: A(), B {
        override fun a() {
            super<A>.a()
            print("override a")
        }
        override fun b() {
            super<B>.b()
            print("override b")
        }
        override fun f() {
            super<A>.f() // 调用 A.f()
            super<B>.f() // 调用 B.f()
            super.a()
            super.b()
        }
    }

    open class Foo {
        open val x: Int = 1
    }

    class Bar1 : Foo() {

        /**
         * A val in Foo may be overridden by a var, which adds a setter; Bar1().x starts at 2.
         */
        override  var x: Int = 2
            // 初始值为 2，对外提供get方法
            get() = field

            // 对外提供set方法，外部传入x则更改该值
            set(x: Int) { field = x }

    }
}
