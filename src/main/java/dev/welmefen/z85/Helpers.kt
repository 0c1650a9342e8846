package dev.welmefen.z85

private val dollarCountRegex = "\\$+".toRegex()

/**
 * Encode bytes as a z85 `String`.
 *
 * @receiver [ByteArray] bytes to encode.
 * @return [String] z85 encoded `String`.
 */
fun ByteArray.encodeZ85(): String = Z85.encode(this)

/**
 * Decode z85 String.
 *
 * @receiver [String] z85 String.
 * @return [ByteArray] decoded bytes.
 */
fun String.decodeZ85(): ByteArray = Z85.decode(this)

/**
 * Encodes a sequence of bytes into a Z85 encoded sequence of characters.
 *
 * @receiver [Sequence<Byte>] bytes to encode.
 * @return [Sequence<Char>] encoded [String] chars.
 */
fun Sequence<Byte>.encodeZ85(): Sequence<Char> = Z85.encode(this.iterator()).asSequence()

/**
 * Decodes a sequence of z85 encoded characters.
 *
 * @receiver [Sequence<Char>] z85 encoded characters.
 * @return [Sequence<Byte>] decoded bytes.
 */
fun Sequence<Char>.decodeZ85(): Sequence<Byte> = Z85.decode(this.iterator()).asSequence()

/**
 * Encodes an iterator of bytes into a Z85 encoded iterator of characters.
 *
 * @receiver [Iterator<Byte>] bytes to encode.
 * @return [Iterator<Char>] encoded [String] chars.
 */
fun Iterator<Byte>.encodeZ85(): Iterator<Char> = Z85.encode(iterator = this)

/**
 * Decodes an iterator of z85 encoded characters.
 *
 * @receiver [Iterator<Char>] z85 encoded characters.
 * @return [Iterator<Byte>] decoded bytes.
 */
fun Iterator<Char>.decodeZ85(): Iterator<Byte> = Z85.decode(iterator = this)

/**
 * Z85 encoded ASCII string in a Kotlin literal form.
 *
 * @receiver [String] value to be escaped.
 * @return [String] escaped value.
 */
fun String.z85AsKotlinStringLiteral(): String = this
    .let { z85 ->
        dollarCountRegex
            .findAll(z85)
            .map { it.value.length }
            .fold(0) { max, element ->
                if (max < element) element else max
            }
    }
    // a literal containing `$` runs needs a multi-dollar prefix longer than the longest run
    .let { maxDollarCount -> if (maxDollarCount == 0) "" else "$".repeat(n = maxDollarCount + 1) }
    .let { prefix -> "$prefix\"$this\"" }
